<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>User context</title></head>
<body>
<h1>User context</h1>
</body>
</html>
