<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/emazda-text.tld" prefix="emazda" %>
<html>
<head><title><emazda:text key="vin.title"/></title></head>
<body>
<h1><emazda:text key="vin.accepted"/></h1>
</body>
</html>
