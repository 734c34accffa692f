/*
 * Extends the base error hook by delegating first, so onFinish still runs; TaskRunner sends tasks
 * with this callback type through an AsyncTask.
 */
package com.privatra.pay.d;

public class LoggingCallback<T>
  extends TaskCallback<T>
{
  @Override
  public void onError(Object exception)
  {
    super.onError(exception);
    if (exception != null) {
      if (!(exception instanceof Integer))
      {
        if ((exception instanceof String)) {
          exception = ((String)exception).toString();
        }
        else if ((exception instanceof Throwable)) {
          ((Throwable)exception).getMessage();
        }
      }
    }
  }
}
