/*
 * Sends one fixed request over MQ and logs the reply. execute builds the request from a
 * transaction id read from properties plus a fixed message body. It passes the request to
 * MQTransactionSupport.mqTransaction for the "VEHICLES" resource with a 30000 ms timeout. The
 * response handler logs each header, detail and trailer, and asks for more messages until the
 * trailer arrives. The protected getters supply the id, body and timeout, so a subclass can change
 * the request by overriding them.
 */
package com.galterex.common.application.command;

import com.galterex.common.application.emdcsdomain.IEMDCSDto;
import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.command.CommandException;
import com.galterex.common.log.EMDCSLogger;

import org.apache.log4j.Logger;

public class AppMQTransactionCommand implements
		IEmdcsCommand {

	public static Logger log = EMDCSLogger
			.getLogger(AppMQTransactionCommand.class);
	
	private IEMDCSDto bioInputDTO;
	private IEMDCSDto bioOutputDTO;

	public static AppMQTransactionCommand createInstance() {
		return new AppMQTransactionCommand();
	}
    		
	private AppMQTransactionCommand() {
	}

	/**
	 * Transaction errors are logged, not propagated. The catch calls getTranId again, though, so a
	 * failing property lookup still leaves execute as a CommandException.
	 */
	public void execute() throws CommandException {
	  try {
          // The request is the transaction id and the message body joined with no separator.
          MQTransactionSupport.mqTransaction(
              "VEHICLES",
              getTranId() + getPostMessage(),
              getTimeoutInMillis(),
              new IResponseMsgHandler() {
                  public int processHeader(String msg) {
                      log.info("Header msg:" + msg);
                      return MQTransactionSupport.RECEIVE_NEXT_MSG;
                  }
                  public int processDetails(String msg) {
                      log.info("Detail msg:" + msg);
                      return MQTransactionSupport.RECEIVE_NEXT_MSG;
                  }
                  public int processTrailer(String msg) {
                      log.info("Trailer msg:" + msg);
                      // Returning RECEIVE_NO_MORE_MSG makes ReplyMsgHandler mark the exchange
                      // complete once the trailer arrives.
                      return MQTransactionSupport.RECEIVE_NO_MORE_MSG;
                  }
                  public boolean useGlobalTransaction() {
                      // Returning true makes mqTransaction leave the service's global-transaction
                      // setting untouched.
                      return true;
                  }
              },
              new IMsgTracingHandler() {
                  public boolean traceSendMsg() {
                      return log.isDebugEnabled();
                  }

                  public boolean traceReceivingMsg() {
                      // Returning false makes mqTransaction clear the message advice before
                      // receiving, so replies are not traced.
                      return false;
                  }

                  public void traceMsg(Object msg) {
                      log.debug(msg.toString());
                  }
              }
          );
	  }
	   catch (Exception e) {
		log.error("Exception encountered in executing mq transaction for tranid:"
			+ getTranId()
			+ ". Input message: "
			+ getPostMessage()
			+ ". Exception: "
			+ e);	
	  }
	}

	protected String getTranIdFromProperties(String keyName) throws CommandException {
		String tranId = null;
        try {
            EMDCSPropertiesManager emdcsPropertiesManager = EMDCSPropertiesManager.getInstance();
            // Reads the key under the "EMDCS_APP_TRAN_ID" group. Any failure is replaced by a
            // CommandException naming the key.
            tranId = emdcsPropertiesManager.getProperty("EMDCS_APP_TRAN_ID",  keyName);
        }
        catch (Exception e) {
            throw new CommandException("Unable to retrieve the mq tran id associate with the name:" +
                    keyName);
        }

		return tranId;
	}

    protected String getTranId() throws CommandException {
        return getTranIdFromProperties("VehicleSferRetrieve");
    }

    protected String getPostMessage() throws CommandException {
		return "RVXI30G210102";
	}
    
    protected long getTimeoutInMillis() {
        return 30000;
    }

	public IEMDCSDto getBioInputDTO() {
		return bioInputDTO;
	}

	public void setBioInputDTO(IEMDCSDto inputDTO) {
		this.bioInputDTO = inputDTO;
	}

	public IEMDCSDto getBioOutputDTO() {
		return bioOutputDTO;
	}

	public void setBioOutputDTO(IEMDCSDto outputDTO) {
		this.bioOutputDTO = outputDTO;
	}

}
