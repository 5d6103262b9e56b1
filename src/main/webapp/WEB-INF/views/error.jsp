<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Error</title></head>
<body>
<h1>Not saved</h1>
<ul>
  <c:forEach items="${errorMsgs}" var="msg"><li><c:out value="${msg}"/></li></c:forEach>
</ul>
<p><a href="<c:out value='${returnUrl}'/>">Back</a></p>
</body>
</html>
