<%@ page contentType="text/html; charset=UTF-8" import="com.galterex.common.application.actions.UserContext" %>
<% UserContext context = (UserContext) session.getAttribute("$_EMDCS_USER_CONTEXT_$"); %>
<html>
<head><title>Logged in</title></head>
<body>
<h1>Logged in</h1>
<% if (context != null && context.getUser() != null) { %>
<p>User <span id="user"><%= context.getUser().getUserid() %></span>, locale <span id="locale"><%= context.getUserLocale() %></span></p>
<% } %>
</body>
</html>
