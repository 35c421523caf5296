package com.velsaza.noah.framework.filter.gzip;

import com.velsaza.noah.logging2.Level;
import com.velsaza.noah.logging2.LogManager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Gzip-compresses HTTP responses once per request. A request attribute marks the first pass, so
 * forwards and includes that re-enter the filter pass through uncompressed.
 */
public class GZIPFilter implements Filter {

    private FilterConfig m_filterConfig = null;
    // 防止递过滤处理
    private static final String DOFILTER_FLAG = "com.velsaza.noah.framework.filter.gzip.GZIPFilter.doFilter";

    /**
     * Return the filter configuration object for this filter.
     */
    public FilterConfig getFilterConfig() {

        return (this.m_filterConfig);

    }

    /**
     * Set the filter configuration object for this filter.
     *
     * @param filterConfig The filter configuration object
     */
    public void setFilterConfig(FilterConfig filterConfig) {

        this.m_filterConfig = filterConfig;

    }


    /**
     * Compresses the response with GZIP when the client accepts it.
     *
     * @param req The servlet request we are processing
     * @param res The servlet response we are creating
     * @param chain The filter chain we are processing
     *
     * @exception IOException if an input/output error occurs
     * @exception ServletException if a servlet error occurs
     */
    public void doFilter(ServletRequest req, ServletResponse res,
                         FilterChain chain)
        throws IOException, ServletException {

        // 记录执行时间
        long lStart = System.currentTimeMillis();
        // A request that is not an HttpServletRequest returns without calling the chain, so
        // nothing downstream runs and no response is produced.
        if(!(req instanceof HttpServletRequest)) {
            // 当前请求不是Http请求或其它出错情况
        	return ;
        } else {  
            HttpServletRequest request = (HttpServletRequest) req;
            HttpServletResponse response = (HttpServletResponse) res;
            String acceptEncoding = request.getHeader("accept-encoding");
            // Matching is a plain substring test on the header, case-sensitive, with no check of
            // q-values.
            if ((acceptEncoding == null) 
                    || (acceptEncoding.indexOf("gzip") == -1)) {
                LogManager.getDefaultLogger().log("system",
                        Level.DEBUG, "GZIPFilter", "doFilter", 
                        "Not GZIP supported.");
                // 不支持GZIP的浏览器上显示正常
                chain.doFilter(req,res);
                return;
            } else {

            	String sRequestType = null;
                //判断是否为一次请求
            	if(req.getAttribute(DOFILTER_FLAG) == null) {
            		// 当前请求是一次请求，进行压缩处理后返回
            		sRequestType = "A Request";
            		// The flag is set before the chain runs, so any nested dispatch that reaches
            		// this filter sees it and skips wrapping the response a second time.
            		req.setAttribute(DOFILTER_FLAG, "true");
                // Use this constructor for compression on GZip 
                GZIPResponseWrapper wrappedResponse = 
                    new GZIPResponseWrapper(response);

                try {
                    chain.doFilter(req, wrappedResponse); 
                } finally {
                    // Runs after the chain returns or throws, so all downstream output has been
                    // written to the wrapper before the response is finished.
                    wrappedResponse.finishResponse();  
                }
            } else {
            	// Loop in response,直接返回不用压缩
        		sRequestType = "Not A Request";
        		// Nested pass: writes through the outer response, which the first pass has already
        		// wrapped.
        		chain.doFilter(req,res);
            }
                // The timing covers only the gzip-capable path; the early returns above log
                // nothing about duration.
                long lEnd = System.currentTimeMillis();
                
                LogManager.getDefaultLogger().log("system",
                        Level.DEBUG, "GZIPFilter", "doFilter", 
                        sRequestType + "|" + (lEnd - lStart) + "ms");
                return;
            }
        }  
    }  


    /**
     * Place this filter into service.
     *
     * @param filterConfig The filter configuration object
     */
    public void init(FilterConfig filterConfig) {

        this.m_filterConfig = filterConfig;

    }


    /**
     * Take this filter out of service.
     */
    public void destroy() {

        this.m_filterConfig = null;

    }


}
