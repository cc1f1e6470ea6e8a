package com.midanor.dtdataengine.body;

/**
 * Request body of its UserData/CardData/GateData/... call. No caller builds it yet, so it has no
 * fields; add them together with the first caller.
 */
public class CollectionItem {
}
