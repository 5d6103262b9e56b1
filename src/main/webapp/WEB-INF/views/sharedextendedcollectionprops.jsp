<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="w" tagdir="/WEB-INF/tags" %>
<!DOCTYPE html>
<html>
<head><title>Shared extended collection properties</title></head>
<body>
<h1>Shared extended collection properties</h1>
<c:forEach items="${ecpsList}" var="ecp">
  <h2><c:out value="${ecp.collectionId}"/>: <c:out value="${ecp.collectionName}"/></h2>
  <w:form action="/sharedExtendedCollectionProps" fields="${formFields}" bean="${ecp}"/>
</c:forEach>
<h2>New</h2>
<w:form action="/sharedExtendedCollectionProps" fields="${formFields}"/>
</body>
</html>
