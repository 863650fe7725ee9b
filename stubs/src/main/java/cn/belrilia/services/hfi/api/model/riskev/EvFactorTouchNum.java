// Stand-in for cn.belrilia.services.hfi.api.model.riskev.EvFactorTouchNum, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model.riskev;

import lombok.Data;

/** 某因素的接触人数 */
@Data
public class EvFactorTouchNum implements java.io.Serializable {
    private String factorName;
    private Integer touchNum;
}
