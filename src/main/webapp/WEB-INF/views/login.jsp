<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Sign in</title></head>
<body>
<h1>Web Admin</h1>
<c:if test="${not empty shiroLoginFailure}"><p>Wrong username or password.</p></c:if>
<form method="post" action="${pageContext.request.contextPath}/login.htm">
  <label>Username <input name="username"></label>
  <label>Password <input type="password" name="password"></label>
  <button type="submit">Sign in</button>
</form>
</body>
</html>
