<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="root" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><title>Categories</title></head>
<body>
<h1>Categories</h1>
<table>
  <tr><th>Id</th><th>Name</th><th>Description</th><th>Collections</th></tr>
  <c:forEach items="${topCats}" var="cat">
    <tr>
      <td>${cat.id}</td>
      <td><a href="${root}/categories/${cat.id}"><c:out value="${cat.category}"/></a></td>
      <td><c:out value="${cat.description}"/></td>
      <td><c:forEach items="${catCidMap[cat.id]}" var="cid"><c:out value="${cid}"/> </c:forEach></td>
    </tr>
    <c:if test="${cat.id == selectedId}"><c:set var="selected" value="${cat}"/></c:if>
  </c:forEach>
</table>

<h2>New category</h2>
<form method="post" action="${root}/categories/new">
  <label>Name <input name="categoryName"></label>
  <label>Description <input name="categoryDescription"></label>
  <button type="submit">Add</button>
</form>

<c:if test="${not empty selectedId}">
  <h2>Category ${selectedId}<c:if test="${not empty selectedSubId}">, subcategory <c:out value="${selectedSubId}"/></c:if></h2>
  <form method="post" action="${root}/categories">
    <input type="hidden" name="id" value="${selectedId}">
    <input type="hidden" name="parentId" value="${selected.parentId}">
    <label>Name <input name="category" value="<c:out value='${selected.category}'/>"></label>
    <label>Description <input name="description" value="<c:out value='${selected.description}'/>"></label>
    <button type="submit">Save</button>
  </form>

  <h3>Collections</h3>
  <form method="post" action="${root}/categories/collections/${selectedId}">
    <input type="hidden" name="topCatId" value="${selectedId}">
    <select name="SelectedColList" multiple size="10">
      <c:forEach items="${allCollections}" var="col">
        <option value="<c:out value='${col.key}'/>" ${selectedColList.contains(col.key) ? 'selected' : ''}><c:out value="${col.value}"/></option>
      </c:forEach>
    </select>
    <button type="submit">Save</button>
  </form>
</c:if>
</body>
</html>
