/*
 * A Runnable that deletes one file so the deletion can run on its own thread; the boolean result
 * of delete is ignored.
 */
package jd.wjlogin_sdk.util;

import java.io.File;

final class FileDeleter
  implements Runnable
{
  final File file;

  FileDeleter(File file)
  {
    this.file = file;
  }

  @Override
  public final void run()
  {
    this.file.delete();
  }
}
