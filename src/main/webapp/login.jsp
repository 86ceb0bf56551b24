<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.galterex.common.application.actions.UserContext,com.galterex.common.application.actions.helpers.DealerCollectionViewHelper,com.galterex.common.model.dealer.*,com.galterex.common.user.model.User" %>
<%!
  // codes of a list of regions, districts or dealers
  static String codes(List list) {
    StringBuilder codes = new StringBuilder();
    for (Iterator iter = list.iterator(); iter.hasNext();) {
      Object bio = iter.next();
      codes.append(codes.length() > 0 ? " " : "").append(code(bio));
    }
    return codes.toString();
  }
  static String code(Object bio) {
    if (bio instanceof Dealer) return ((Dealer) bio).getCode();
    if (bio instanceof District) return ((District) bio).getRegion().getCode() + "/" + ((District) bio).getDistrictCode();
    if (bio instanceof Region) return ((Region) bio).getCode();
    return "";
  }
%>
<%
  UserContext context = (UserContext) session.getAttribute("$_EMDCS_USER_CONTEXT_$");
  DealerCollectionViewHelper helper = (DealerCollectionViewHelper) session.getAttribute("UserInfoBean");
  User user = context != null ? context.getUser() : null;
%>
<html>
<head><title>User context</title></head>
<body>
<h1>User context</h1>
<% if (user == null) { %>
<p>No user is signed in.</p>
<% } else { %>
<table>
  <tr><th>User</th><td id="user"><%= user.getUserid() %></td></tr>
  <tr><th>Name</th><td><%= user.getFirstName() %> <%= user.getLastName() %></td></tr>
  <tr><th>Locale</th><td id="locale"><%= context.getUserLocale() %></td></tr>
  <tr><th>Groups</th><td id="groups"><%= context.getUserGroups() %></td></tr>
  <% if (helper != null) { %>
  <tr><th>Regions</th><td id="regions"><%= codes(helper.getRegions()) %></td></tr>
  <tr><th>Districts</th><td id="districts"><%= codes(helper.getDistricts()) %></td></tr>
  <tr><th>Dealers</th><td id="dealers"><%= codes(helper.getDealers()) %></td></tr>
  <tr><th>Region</th><td id="region"><%= code(helper.getRegion()) %></td></tr>
  <tr><th>District</th><td id="district"><%= code(helper.getDistrict()) %></td></tr>
  <tr><th>Dealer</th><td id="dealer"><%= code(helper.getDealer()) %></td></tr>
  <% } %>
</table>
<% } %>
</body>
</html>
