/*
 * A list pre-filled with two device ids; AdManager.initialize copies it into the ad SDK's test
 * device list.
 */
package app.dialogs;

import java.util.ArrayList;

public final class TestDeviceIdList extends ArrayList<String> {
   public TestDeviceIdList() {
      this.add("0987FB7F48C99231AE3AFBF399B5F731");
      this.add("AC10CA15801F7EEA2B0A836E45941CBB");
   }
}
