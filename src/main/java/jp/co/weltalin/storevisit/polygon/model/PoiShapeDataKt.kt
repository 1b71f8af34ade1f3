package jp.co.weltalin.storevisit.polygon.model
