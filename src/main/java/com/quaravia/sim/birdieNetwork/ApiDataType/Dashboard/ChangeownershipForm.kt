/*
 * Plain value holder for an id, cat1_id and creation date, all kept as strings.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard

data class ChangeownershipForm(var id: String, var cat1_id: String, var date_create: String)
