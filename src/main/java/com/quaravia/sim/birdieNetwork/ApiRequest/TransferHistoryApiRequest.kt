/*
 * Fetches the user's data-transfer history through BirdieSpecific.call with action DATADETAIL and
 * parses the "sent" and "received" arrays into TransferData lists. Display names are set in two
 * passes: reward batches get a localized gift box label, and other entries get the English or
 * Chinese description. When a contact list exists, entries of type TFRDATA whose msisdn matches a
 * contact's phone then take that contact's name. The result is stored in app.transferHistory, and
 * callback.onSuccess receives null, so callers read the history from the app.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.TransferData
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.TransferHistory
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONArray
import org.json.JSONObject

object TransferHistoryApiRequest
{
	// Callers must read app.transferHistory after onSuccess, because no data is passed through the
	// callback.
	public fun getHistory(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback)
	{
		val parameterObj = HashMap<String, String>()

		parameterObj.put("action", BirdieSpecific.DATADETAIL)

		BirdieSpecific.call(app, activity, parameterObj, object: ApiCallback {
			override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean)
			{
				super.onFail(app, activity, apiError, disableErrorPrompt)
			}

			override fun onSuccess(successData: Any?, isCachedResult: Boolean)
			{
				// A single holder that both parsing loops reuse for the current array element.
				var obj: JSONObject?
				val jsonObj = successData as JSONObject

				//sent data
				val sentJsonArr: JSONArray = jsonObj.getJSONArray("sent")

				//received data
				val receivedJsonArr: JSONArray = jsonObj.getJSONArray("received")



				var tfrDataSumList : ArrayList<TransferData> = ArrayList()
				var tfrSentDataSumList : ArrayList<TransferData> = ArrayList()
				var tfrReceivedDataSumList : ArrayList<TransferData> = ArrayList()

				//SENT DATA
				for(i in 0 .. sentJsonArr.length()-1)
				{
					// For an empty array the range 0..-1 is empty, so no entries are added.
					obj = sentJsonArr.getJSONObject(i)

					// The four getString keys are required, and a missing one throws JSONException
					// and aborts the whole parse, while batch_id and type default to "".
					var tfrDataSumDescEn = obj!!.getString("desc_en-hk")
					var tfrDataSumDescZh = obj!!.getString("desc_zh-hk")
					var tfrDataSumdate = obj!!.getString("date_create")
					var tfrDataSumdata = obj!!.getString("data")
					var tfrDataSumbatchId : String = obj!!.optString("batch_id", "")
					var tfrDataSumType : String = obj!!.optString("type", "")



					// "1024" becomes 1024, but a non-integer string such as "1.5" or "" throws
					// NumberFormatException.
					var tfrDataSumDataInt = Integer.parseInt(tfrDataSumdata)

					tfrSentDataSumList.add(TransferData(tfrDataSumDescEn, tfrDataSumDataInt, tfrDataSumdate, tfrDataSumDescEn, tfrDataSumDescEn, tfrDataSumDescZh, tfrDataSumbatchId, tfrDataSumType))

				}

				//RECEIVED DATA
				for(i in 0 .. receivedJsonArr.length()-1)
				{
					// Parses the received entries with the same rules as the sent ones.
					obj = receivedJsonArr.getJSONObject(i)


					var tfrDataSumDescEn = obj!!.getString("desc_en-hk")
					var tfrDataSumDescZh = obj!!.getString("desc_zh-hk")
					var tfrDataSumdate = obj!!.getString("date_create")
					var tfrDataSumdata = obj!!.getString("data")
					var tfrDataSumbatchId : String = obj!!.optString("batch_id", "")
					var tfrDataSumType : String = obj!!.optString("type", "")


					var tfrDataSumDataInt = Integer.parseInt(tfrDataSumdata)

					//Received DATA
					tfrReceivedDataSumList.add(TransferData(tfrDataSumDescEn, tfrDataSumDataInt, tfrDataSumdate, tfrDataSumDescEn, tfrDataSumDescEn, tfrDataSumDescZh, tfrDataSumbatchId, tfrDataSumType))

				}

				// contactList may be null, which is why the contact lookup below is guarded.
				var contactInfoList = app!!.contactList
				for(tfrSentDataSum in tfrSentDataSumList)
				{
					// The three reward batch ids get the gift box text from
					// R.array.history_giftbox_data_desc in place of their descriptions.
					if(tfrSentDataSum.batchId == "STAMP_REWARD" || tfrSentDataSum.batchId == "PROMOCODE_REWARD" || tfrSentDataSum.batchId == "EXTERNAL_REWARD")
					{
						tfrSentDataSum.name = app!!.getTextByLang(R.array.history_giftbox_data_desc)
					}
					else
					{
						// Only LANG_EN_HK selects English, and every other language falls through
						// to the Chinese description.
						if(app!!.lang == app!!.LANG_EN_HK)
							tfrSentDataSum.name = tfrSentDataSum.descEn
						else
							tfrSentDataSum.name = tfrSentDataSum.descZh
					}
				}

				for(tfrReceivedDataSum in tfrReceivedDataSumList)
				{
					if(tfrReceivedDataSum.batchId == "STAMP_REWARD" || tfrReceivedDataSum.batchId == "PROMOCODE_REWARD" || tfrReceivedDataSum.batchId == "EXTERNAL_REWARD")
					{
						tfrReceivedDataSum.name = app!!.getTextByLang(R.array.history_giftbox_data_desc)
					}
					else
					{
						if(app!!.lang == app!!.LANG_EN_HK)
							tfrReceivedDataSum.name = tfrReceivedDataSum.descEn
						else
							tfrReceivedDataSum.name = tfrReceivedDataSum.descZh
					}
				}


				// This lookup runs after the localized names are set, so a contact match overrides
				// them, and when there is no contact list the localized names remain.
				if(contactInfoList != null)
				{

					for(tfrSentDataSum in tfrSentDataSumList)
					{
						// Only TFRDATA entries are matched, so reward entries keep the gift box
						// label unless their type is also TFRDATA.
						if(tfrSentDataSum.type == "TFRDATA")
						{
							//process if have the contact list of the user
							//retrive the user name via the MSISDN if there are record on the contacts
							//if can not lookup the contacts show the original name

							var contact = tfrSentDataSum.msisdn
							// Matching uses exact string equality, so differently formatted
							// numbers do not match, and when several contacts share a phone the
							// first one wins.
							var resultContact = contactInfoList.filter { it.phone == contact } // to filter the arrayList where the msisdn is same

							if(!resultContact.isEmpty())
								tfrSentDataSum.name = resultContact[0].name
						}
					}

					// Applies the same contact-name override to received entries.
					for(tfrReceivedDataSum in tfrReceivedDataSumList)
					{
						if(tfrReceivedDataSum.type == "TFRDATA")
						{
							//process if have the contact list of the user
							//retrive the user name via the MSISDN if there are record on the contacts
							//if can not lookup the contacts show the original name

							var contact = tfrReceivedDataSum.msisdn
							var resultContact = contactInfoList.filter { it.phone == contact } // to filter the arrayList where the msisdn is same

							if(!resultContact.isEmpty())
								tfrReceivedDataSum.name = resultContact[0].name
						}
					}
				}


				val transferHistory = TransferHistory(tfrDataSumList, tfrSentDataSumList, tfrReceivedDataSumList)
				// Replaces any previously stored history on the application object.
				app!!.transferHistory = transferHistory

                callback.onSuccess(null)
			}

			override fun onFail()
			{
                // Maps the no-argument failure to the caller's OK-button handler, as the top-up
                // requests also do.
                callback.onFailOkBtnClicked()
			}
		})
	}

}
