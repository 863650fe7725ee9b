// Stand-in for cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluateData, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.entity.riskev;

import lombok.Data;

/** 小微企业暴露风险评估数据 */
@Data
public class MicroCompanyRiskExposeEvaluateData implements java.io.Serializable {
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
