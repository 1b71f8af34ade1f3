/*
 * Accepts any file whose name ends in "json", with or without a preceding dot.
 */
package jp.co.lorrara.networkreachability.task;

import java.io.File;
import java.io.FilenameFilter;

public final class JsonFileFilter implements FilenameFilter {
   @Override
   public final boolean accept(File dir, String name) {
      return name.endsWith("json");
   }
}
