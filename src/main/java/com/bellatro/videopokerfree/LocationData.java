/*
 * Translates between country names and numeric ids through one fixed array, where the id is simply
 * the array position. countryName and getCountryId run in opposite directions, and both fall back
 * to id 0, "Unknown". A few names are also public constants, and the array is built from those
 * same constants, so code naming them uses exactly the spelling the lookups match.
 */
package com.bellatro.videopokerfree;

/**
 * Country names and their ids, as the rank server stores them. The id is the index in
 * countryNames; 0 is "Unknown".
 */
final class LocationData {
    /**
     * Each constant also sits in countryNames below, so comparing against it agrees with the array
     * entry.
     */
    static final String germany = "Germany", spain = "Spain", italy = "Italy", russia = "Russia",
        netherlands = "Netherlands", poland = "Poland", sweden = "Sweden", finland = "Finland",
        norway = "Norway", denmark = "Denmark", brazil = "Brazil", china = "China",
        japan = "Japan", southKorea = "South Korea";

    /** Never reorder: the index is the id sent to the server. Spellings match CityLocator. */
    static final String[] countryNames = {
        "Unknown", "Afghanistan", "Albania", "Algeria", "Andorra", "Angola",
        "Antigua and Barbuda", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan",
        "Bahamas", "Bahrain", "Bangladesh", "Barbados", "Belarus", "Belgium", "Belize", "Benin",
        "Bhutan", "Bolivia", "Bosnia and Herzegovina", "Botswana", brazil, "Brunei", "Bulgaria",
        "Burkina Faso", "Burundi", "Cambodia", "Cameroon", "Canada", "Cape Verde",
        "Central African Republic", "Chad", "Chile", china, "Colombia", "Comoros", "Congo",
        "Costa Rica", "Croatia", "Cuba", "Cyprus", "Czech Republic", denmark, "Djibouti",
        "Dominica", "Dominican Republic", "DR Congo", "East Timor", "Ecuador", "Egypt",
        "El Salvador", "Equatorial Guinea", "Eritrea", "Estonia", "Eswatini", "Ethiopia", "Fiji",
        finland, "France", "Gabon", "Gambia", "Georgia", germany, "Ghana", "Greece", "Grenada",
        "Guatemala", "Guinea", "Guinea-Bissau", "Guyana", "Haiti", "Honduras", "Hong Kong",
        "Hungary", "Iceland", "India", "Indonesia", "Iran", "Iraq", "Ireland", "Israel", italy,
        "Ivory Coast", "Jamaica", japan, "Jordan", "Kazakhstan", "Kenya", "Kiribati", "Kosovo",
        "Kuwait", "Kyrgyzstan", "Laos", "Latvia", "Lebanon", "Lesotho", "Liberia", "Libya",
        "Liechtenstein", "Lithuania", "Luxembourg", "Macedonia", "Madagascar", "Malawi",
        "Malaysia", "Maldives", "Mali", "Malta", "Marshall Islands", "Mauritania", "Mauritius",
        "Mexico", "Micronesia", "Moldova", "Monaco", "Mongolia", "Montenegro", "Morocco",
        "Mozambique", "Myanmar", "Namibia", "Nauru", "Nepal", netherlands, "New Zealand",
        "Nicaragua", "Niger", "Nigeria", "North Korea", norway, "Oman", "Pakistan", "Palau",
        "Palestine", "Panama", "Papua New Guinea", "Paraguay", "Peru", "Philippines", poland,
        "Portugal", "Qatar", "Romania", russia, "Rwanda", "Saint Kitts and Nevis", "Saint Lucia",
        "Saint Vincent and the Grenadines", "Samoa", "San Marino", "Sao Tome and Principe",
        "Saudi Arabia", "Scotland", "Senegal", "Serbia", "Seychelles", "Sierra Leone",
        "Singapore", "Slovakia", "Slovenia", "Solomon Islands", "Somalia", "South Africa",
        southKorea, "South Sudan", spain, "Sri Lanka", "Sudan", "Suriname", sweden,
        "Switzerland", "Syria", "Taiwan", "Tajikistan", "Tanzania", "Thailand", "Togo", "Tonga",
        "Trinidad and Tobago", "Tunisia", "Turkey", "Turkmenistan", "Tuvalu", "UAE", "Uganda",
        "UK", "Ukraine", "Uruguay", "USA", "Uzbekistan", "Vanuatu", "Vatican City", "Venezuela",
        "Vietnam", "Yemen", "Zambia", "Zimbabwe"
    };

    /** Ids outside the list give "Unknown". */
    static String countryName(int id) {
        // Id 0 and any id outside the array give countryNames[0]; countryName(-1) and
        // countryName(100000) both return "Unknown".
        return id > 0 && id < countryNames.length ? countryNames[id] : countryNames[0];
    }

    /** The id of a country name, ignoring case; 0 when unknown. */
    static int getCountryId(String name) {
        // Starts at 1, so "Unknown" is never matched by name; "unknown" gives 0 just as a miss
        // does. A null name matches nothing and also gives 0. The first match wins.
        for (int i = 1; i < countryNames.length; i++)
            if (countryNames[i].equalsIgnoreCase(name)) return i;
        // 0 is both "Unknown" and the not-found result, so callers cannot tell the two apart.
        return 0;
    }
}
