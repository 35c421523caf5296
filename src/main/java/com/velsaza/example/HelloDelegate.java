package com.velsaza.example;

import com.velsaza.noah.framework.delegate.Delegate;
import com.velsaza.noah.framework.util.PFHttpFileUploader;
import com.velsaza.noah.framework.util.PFUploadFile;
import com.velsaza.noah.framework.util.PFUploadFileEx;

import javax.servlet.http.HttpServletRequest;

/**
 * The example web app's delegate: hello.do greets, upload.do takes a file and a form field.
 */
public class HelloDelegate extends Delegate {

    /** Leaves the next step to the mapping's "next". */
    public String hello(HttpServletRequest request) {
        String name = request.getParameter("name");
        request.setAttribute("greeting", "Hello, " + (name == null ? "world" : name) + "!");
        return null;
    }

    public String upload(HttpServletRequest request) throws PFUploadFileEx {
        PFHttpFileUploader uploader = new PFHttpFileUploader(request);
        uploader.parse();
        PFUploadFile file = (PFUploadFile) uploader.getUploadFileList().get(0);
        request.setAttribute("file", file);
        request.setAttribute("comment", uploader.getParameter("comment"));
        return "/uploaded.jsp";
    }
}
