<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Local login</title></head>
<body>
<h1>Local login</h1>
<% if (request.getAttribute(org.apache.struts.Globals.ERROR_KEY) != null) { %>
<p id="error">The user could not be signed in.</p>
<% } %>
<form method="post" action="<%= request.getContextPath() %>/localloginaction.do">
  User id: <input type="text" name="userid"/>
  <label><input type="checkbox" name="serialize" value="yes"/> keep this user</label>
  <input type="submit" value="Log in"/>
</form>
</body>
</html>
