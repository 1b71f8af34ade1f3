package jp.co.weltalin.android.apps.transit.api.data.location

// The parts of a train location response that Location and LocationTrainJrwData hold. No code reads
// their fields, so they hold none.

class Header

class Railway

class Station

class ResultInfo
