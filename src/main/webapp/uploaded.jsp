<%@ page contentType="text/html; charset=UTF-8" import="com.velsaza.noah.framework.util.PFUploadFile" %>
<% PFUploadFile file = (PFUploadFile) request.getAttribute("file"); %>
<html>
<head><title>Uploaded</title></head>
<body>
<p>file: <%= file.getName() %> (<%= file.getSize() %> bytes, <%= file.getMimeType() %>)</p>
<p>comment: <%= request.getAttribute("comment") %></p>
</body>
</html>
