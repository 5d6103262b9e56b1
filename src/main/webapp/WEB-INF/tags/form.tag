<%-- An edit form from a page's formFields, filled from bean; with no bean a hidden field is shown to fill in. --%>
<%@ tag body-content="scriptless" pageEncoding="UTF-8" %>
<%@ attribute name="action" required="true" %>
<%@ attribute name="fields" required="true" type="java.lang.Object" %>
<%@ attribute name="bean" type="java.lang.Object" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<form method="post" action="${pageContext.request.contextPath}${action}">
  <jsp:doBody/>
  <c:forEach items="${fields}" var="f">
    <c:set var="value" value="${empty bean ? '' : bean[f.name]}"/>
    <c:choose>
      <c:when test="${f.type == 'hidden' && empty bean}">
        <label>${f.name} <input name="${f.name}"></label>
      </c:when>
      <c:when test="${f.type == 'hidden'}">
        <input type="hidden" name="${f.name}" value="<c:out value='${value}'/>">
      </c:when>
      <c:when test="${f.type == 'textarea'}">
        <label>${f.label} <textarea name="${f.name}"><c:out value="${value}"/></textarea></label>
      </c:when>
      <c:when test="${f.type == 'select'}">
        <label>${f.label} <select name="${f.name}">
          <c:forEach items="${f.options}" var="o">
            <option value="${o.key}" ${o.key == value ? 'selected' : ''}><c:out value="${o.value}"/></option>
          </c:forEach>
        </select></label>
      </c:when>
      <c:when test="${f.type == 'checkbox'}">
        <label>${f.label} <input type="checkbox" name="${f.name}" value="true" ${value == true ? 'checked' : ''}></label>
      </c:when>
      <c:otherwise>
        <label>${f.label} <input type="${f.type}" name="${f.name}" value="<c:out value='${value}'/>"></label>
      </c:otherwise>
    </c:choose>
  </c:forEach>
  <button type="submit">Save</button>
</form>
