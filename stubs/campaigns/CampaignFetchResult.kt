// Stand-in for the in-app messaging campaign fetch response.
package campaigns

class CampaignFetchResult(val triggerEvents: List<String>, val testDevice: Boolean)
