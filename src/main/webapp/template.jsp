<%@ page contentType="text/html; charset=UTF-8" import="com.velsaza.noah.framework.delegate.Screen" %>
<% Screen screen = (Screen) request.getAttribute("com_greatlife_noah_current_screen"); %>
<html>
<head><title><%= screen.getParameter("title") %></title></head>
<body>
<h1><%= screen.getParameter("title") %></h1>
<p>screen: <%= screen.getName() %></p>
<% if (request.getAttribute("greeting") != null) { %><p><%= request.getAttribute("greeting") %></p><% } %>
</body>
</html>
