/*
 * On message code -998, sets service.req_from to "jar", then builds a plugin from service's shared
 * context and orderInfo and shows it; other codes are ignored.
 */
package cn.bravitor.sdk.jar;

import android.os.Handler;
import android.os.Message;

class service$BravitorModel$6 extends Handler {

	  service$BravitorModel$6(service.BravitorModel model)
	  {
	  }

	  @Override
	  public void handleMessage(Message msg)
	  {
	    if (msg.what == -998)
	    {
	      service.req_from = "jar";
	      service.plugin = new plugin(service.context, service.orderInfo);
	      service.plugin.show();
	    }
	  }
	}
