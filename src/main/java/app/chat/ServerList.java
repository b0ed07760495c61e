/*
 * Fills in the server list only once loaded is true: it stores the list URL on GameScreen and a
 * one-entry server table on Clock. A host:port system property may override that entry's address
 * and the port, which otherwise stays 19129.
 */
package app.chat;

public final class ServerList {
   public static boolean loaded = false;
   public static int port = 19129;

   static {
      Static.regClass(30);
      cinitclone();
   }

   public static void _cinitclone() {
      loaded = false;
   }

   public static void cinitclone() {
      NHQuyet.regClass(77);
      _cinitclone();
   }

   public static void loadServers() {
      if (loaded) {
         new ServerProbe();
         String url = "http://gameserver.example/srvip/indo.php";
         GameScreen.serverUrl = url;
         String[][] servers = new String[][]{{"Indo Naga", "203.0.113.10"}};
         Clock.servers = servers;
         // knight.server (host:port) points the list at a server of this machine instead
         String local = System.getProperty("knight.server");
         // 58 is ':'; a property with no colon, or one at the start, is ignored. "host:7000" gives
         // address "host" and port 7000, and a non-numeric port makes parseInt throw. The table is
         // the same array held by Clock, so the change shows there too.
         if (local != null && local.indexOf(58) > 0) {
            servers[0][1] = local.substring(0, local.indexOf(58));
            port = Integer.parseInt(local.substring(local.indexOf(58) + 1));
         }
      }

   }

   public static void _clears() {
      loaded = false;
   }

   public static void clears() {
      loaded = false;
   }
}
