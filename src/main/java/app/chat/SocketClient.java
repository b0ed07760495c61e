/*
 * Wraps one socket connection opened when constructed. If opening fails the error is printed and
 * the connection stays null, after which close does nothing and both stream getters return null. A
 * stream that fails to open also returns null, so callers must check each result.
 */
package app.chat;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class SocketClient {
   private SocketConnection connection;

   public SocketClient(String address, int port) {
      try {
         this.connection = (SocketConnection)Connector.open("socket://" + address + ":" + port);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   /**
    * An IOException from closing is printed and not passed on.
    */
   public final void close() {
      try {
         if (this.connection == null) {
            return;
         }

         this.connection.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public final DataOutputStream openOutputStream() {
      try {
         if (this.connection == null) {
            return null;
         }

         return ((OutputConnection)this.connection).openDataOutputStream();
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      }
   }

   public final DataInputStream openInputStream() {
      try {
         if (this.connection == null) {
            return null;
         }

         return ((InputConnection)this.connection).openDataInputStream();
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      }
   }
}
