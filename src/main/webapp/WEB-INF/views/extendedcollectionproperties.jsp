<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="w" tagdir="/WEB-INF/tags" %>
<!DOCTYPE html>
<html>
<head><title>Extended collection properties</title></head>
<body>
<h1>Extended collection properties</h1>
<c:forEach items="${ecpsList}" var="ecp">
  <h2><c:out value="${ecp.collectionId}"/>: <c:out value="${ecp.collectionName}"/></h2>
  <w:form action="/extendedCollectionProperties" fields="${formFields}" bean="${ecp}"/>
</c:forEach>
<h2>New</h2>
<w:form action="/extendedCollectionProperties" fields="${formFields}"/>
</body>
</html>
