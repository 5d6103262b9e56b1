<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="w" tagdir="/WEB-INF/tags" %>
<!DOCTYPE html>
<html>
<head><title>Media collections</title></head>
<body>
<h1>Media collections</h1>
<table>
  <tr><th>Id</th><th>Name</th><th>Type</th><th></th></tr>
  <c:forEach items="${mediaCollectionList}" var="mc">
    <tr>
      <td><c:out value="${mc.id}"/></td>
      <td><c:out value="${mc.collectionName}"/></td>
      <td><c:out value="${mc.collectionType}"/></td>
      <td>
        <w:form action="/mediacollection" fields="${formFields}" bean="${mc}">
          <input type="hidden" name="id" value="<c:out value='${mc.id}'/>">
        </w:form>
      </td>
    </tr>
  </c:forEach>
</table>
</body>
</html>
