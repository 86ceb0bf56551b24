<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Application error</title></head>
<body>
<h1>Application error</h1>
<p>The request could not be completed.</p>
</body>
</html>
