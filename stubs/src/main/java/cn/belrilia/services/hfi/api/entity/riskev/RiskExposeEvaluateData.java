// Stand-in for cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.entity.riskev;

import lombok.Data;

/** 暴露风险评估数据：各检测值、超标（overQuota）、接触等级 checkTouchLevel */
@Data
public class RiskExposeEvaluateData implements java.io.Serializable {
    private Long id;
    private Long evId;
    private String factorType;
    private String factorName;
    private String post;
    private Integer touchNum;
    private Boolean overQuota;
    private String ctwa;
    private String cste;
    private String cstel;
    private String cme;
    private String exceedLimit;
    private String noiseLevel;
    private String otherFactorValue;
    private String pePcTwa;
    private Integer checkTouchLevel;
}
