/*
 * Turns a log-record pattern into Java source for a Formatter subclass, compiles that source at
 * runtime and creates an instance of the result. The parser splits the pattern into pieces. A
 * piece that maps to a LogRecordUtil method becomes a call on the record, and other pieces become
 * literal text in the simple layout or are left out of the XML layout. genPatternCode wraps the
 * generated statements in a format(LogRecord) method, and those statements depend on its local
 * buffer sb and parameter inLR. If compilation gives no class, the result is null and the caller
 * falls back to a fixed formatter.
 */
package com.velsaza.noah.logging2;

import com.velsaza.noah.exceptions.NoahException;
import java.util.logging.Formatter;
import com.velsaza.noah.util.PFJavaCompiler;

import java.io.File;
import java.util.List;

class LogPatternFormatterBuilder {

  LogRecordPatternParser _lp = null;
  LogPatternFormatterBuilder(String inPattern) {
    _lp = new LogRecordPatternParser(inPattern);
  }

  private Formatter getFormatter(String inCode) throws LoggingException {
   // Compiled classes go into a ".noahgen" directory under the system temporary directory.
   PFJavaCompiler pfjc = new PFJavaCompiler("com.velsaza.noah.logging2.patternformatter",
                                            "PatternFormatter",
                                            inCode,
                                            System.getProperty("java.io.tmpdir") +
                                            File.separator + ".noahgen");
    try

        {
          Class cls = pfjc.compile();
          if (cls == null) {
            return null;
          }
          // newInstance needs a public no-argument constructor; the generated public class has the
          // default one.
          return (Formatter)cls.newInstance();
        }
        catch (NoahException ex)
            {
          throw new LoggingException("CompileException", ex);
        }
        catch (IllegalAccessException ex)
            {
          throw new LoggingException("IllegalAccessException", ex);
        }
        catch (InstantiationException ex)
            {
          throw new LoggingException("InstantiationException", ex);
        }
}


Formatter genSimplePatternFormatter() throws LoggingException
{
  return getFormatter(genSimplePatternCode());
}

Formatter genXMLPatternFormatter() throws LoggingException
{
  return getFormatter(genXMLPatternCode());
}
/**
 * <record>
 *<date></date>
 *<millis></millis>
 *<sequencenumber></sequencenumber>
 *<logger></logger>
 *<level></level>
 *<class></class>
 *<method></method>
 *<thread></thread>
 *<message></message>
 *<exception></exception>
 * </record>
 * @return String
 */
String genXMLPatternCode() {
  // Each recognized piece becomes an indented element named by getTag, and its value is written
  // through escape, which the XML base class must provide. For pieces date and message the output
  // is <record>, then <date> and <message> lines, then </record>, each on its own line.
  List list = _lp.splitPattern();
  StringBuffer sb = new StringBuffer();
  //因为本类只给format的时候用，所以没法做出头，尾
  sb.append("sb.append(\"<record>\");\n");
  sb.append("sb.append(\"\\n\");\n");
  for(int i=0;i<list.size();i++) {
    String sSplit = (String)list.get(i);
    String sMethod = null;
    if ((sMethod = _lp.getMethod(sSplit)) != null) {
      String sTag = _lp.getTag(sSplit);
      sb.append("sb.append(\"    <" + sTag +">\");\n");
      sb.append("escape(sb, com.velsaza.noah.logging2.LogRecordUtil." + sMethod +
                      "(inLR));\n");
      sb.append("sb.append(\"</" + sTag +">\");\n");
      sb.append("sb.append(\"\\n\");\n");
    }
  }
  sb.append("sb.append(\"</record>\");\n");
  sb.append("sb.append(\"\\n\");\n");
  return genPatternCode(sb.toString(),"com.velsaza.noah.logging2.XMLFormatter");

}

private String genPatternCode(String inBodyCode,String inExtend) {
  StringBuffer sb = new StringBuffer();
  sb.append("package " + PFJavaCompiler.PACKAGE_NAME +
            ";\n");
  sb.append("import com.velsaza.noah.logging2.*;\n");
  sb.append("public class " + PFJavaCompiler.CLASS_NAME +
            " extends " + inExtend + "\n");
  sb.append("{\n");
  // The source pattern is written into a comment in the generated class, next to the code built
  // from it.
  sb.append("/* pattern is " + _lp.getLogPattern() + "\n");
  sb.append(" *\n");
  sb.append(" */\n");
  sb.append("public String format(java.util.logging.LogRecord inLR) \n");
  sb.append("{\n");
  sb.append("StringBuffer sb = new StringBuffer(1000);\n");
  sb.append(inBodyCode);
  sb.append("return sb.toString();\n");
  sb.append("}\n");
  sb.append("}\n");
  return sb.toString();

}

 String genSimplePatternCode() {
   List list = _lp.splitPattern();
   StringBuffer sb = new StringBuffer();
   for (int i = 0; i < list.size(); i++) {
     String sSplit = (String) list.get(i);
     String s = null;
     if ( (s = _lp.getMethod(sSplit)) != null) {
       sb.append("sb.append( com.velsaza.noah.logging2.LogRecordUtil." + s +
                 "(inLR));\n");
     }
     else {
       // Literal text goes into a Java string literal, its backslashes and quotes escaped.
       sb.append("sb.append(\"" + sSplit.replace("\\", "\\\\").replace("\"", "\\\"") + "\");\n");
     }
   }
   // Each record formatted in the simple layout ends with a newline.
   sb.append("sb.append(\"\\n\");\n");
   return genPatternCode(sb.toString(),"java.util.logging.Formatter");
 }

}
