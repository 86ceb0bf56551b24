package com.galterex.common.application.actions;

import com.galterex.common.ldap.UserFactory;

public interface IQueryEditor {
     //this allow customization of the ldap query, an implementation
    //can customize the ldap search filter with its own lookup condition
   public void editQuery(UserFactory.ILDAPQueryBuilder queryBuilder)throws UserContextException;
}
