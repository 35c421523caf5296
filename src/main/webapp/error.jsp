<%@ page contentType="text/html; charset=UTF-8" import="com.velsaza.noah.framework.delegate.WebKeys" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p><%= request.getAttribute(WebKeys.CONTROLLER_EXCEPTION) %></p>
</body>
</html>
