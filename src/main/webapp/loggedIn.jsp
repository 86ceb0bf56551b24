<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Logged in</title></head>
<body>
<h1>Logged in</h1>
</body>
</html>
