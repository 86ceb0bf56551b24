<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/emazda-text.tld" prefix="emazda" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html>
<head><title><emazda:text key="vin.title"/></title></head>
<body>
<h1><emazda:text key="vin.title"/></h1>
<html:errors property="vin"/>
<form method="post" action="<%= request.getContextPath() %>/vinvalidation.do">
  <emazda:text key="vin.label"/>: <input type="text" name="vin"/>
  <input type="submit" value="<emazda:text key="vin.submit"/>"/>
</form>
</body>
</html>
