// Stand-in for cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.occriskfactor;

import lombok.Data;
import java.util.*;

/** 职业病危害因素（页面提交的自定义因素） */
@Data
public class OccupationalRiskFactors implements java.io.Serializable {
    private Long id;
    private String nameCh;
    private String type;
    private String name;
    private String paramcode;
    private Long cid;
    private String casNo;
    private Boolean isValid;
    private Long createBy;
    private java.util.Date createDate;
    private Long updateBy;
    private java.util.Date updateDate;
}
