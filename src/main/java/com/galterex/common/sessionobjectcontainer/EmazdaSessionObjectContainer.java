package com.galterex.common.sessionobjectcontainer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
  * Stores objects by session id and name. Each session id gets its own
  * synchronized map of name to object.
 */
 
public class EmazdaSessionObjectContainer {



  /**
   * the storeBySessionIdMap maps each session id to the map of objects stored for that session.
   */
  private Map storeBySessionIdMap = Collections.synchronizedMap(new HashMap());
  private Map storeByNameMap = null;
 
  /**
   * Returns the object map for the given session id, creating and
   * registering an empty synchronized map on first use.
   */

   private synchronized Map getMapById(String id) {
      // A null id is rejected, although HashMap would accept it as a key.
      if (id == null) {
          throw new IllegalArgumentException("The id is null "
              + "passed to EmazdaSessionObjectContainer.getMapById.");
      }
      Map mapById = (Map) storeBySessionIdMap.get(id);
      // The first call for an id creates its map, and later calls reuse it; one caller at a time,
      // so two first calls for the same id do not each register a map.
      if (mapById == null) {
          mapById = Collections.synchronizedMap(new HashMap());
          storeBySessionIdMap.put(id, mapById);
      }
      return mapById;
    }

    /**
     * Adding under an existing name replaces the earlier object for that session.
     */
    public void add(String sessionId, Object name, Object object) {
        getMapById(sessionId).put(name, object);
    }



}
