/*
 * Groups a person's name, contact, identity and address details as sixteen read-only strings, with
 * equality, copying and toString generated over every field by the data class.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Setting

data class PersonalInfo (
    val serverDate: String,
    val titleName: String,
    val firstName: String,
    val lastName: String,
    val contactMobileNumber: String,
    val dateOfBirth: String,
    val dateOfBirthApi: String,
    val idType: String,
    val idCodeMask: String,
    val area: String,
    val district: String,
    val addr1: String,
    val addr2: String,
    val idImage: String,
    val idImageApproval: String,
    val zhName: String
)
