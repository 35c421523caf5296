<%@ page contentType="text/html; charset=UTF-8" import="com.velsaza.noah.framework.delegate.Screen, com.velsaza.noah.framework.delegate.WebKeys" %>
<% Screen screen = (Screen) request.getAttribute(WebKeys.CURRENT_SCREEN); %>
<html>
<head><title><%= screen.getParameter("title") %></title></head>
<body>
<h1><%= screen.getParameter("title") %></h1>
<p>screen: <%= screen.getName() %></p>
<% if (request.getAttribute("greeting") != null) { %><p><%= request.getAttribute("greeting") %></p><% } %>
</body>
</html>
