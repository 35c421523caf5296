<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p><%= request.getAttribute("com_greatlife_noah_frontcontroller_exception") %></p>
</body>
</html>
