// Stand-in for cn.belrilia.modules.health.entity.work.eme.EmeReportContact, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.eme;

import java.util.*;
import lombok.Data;

@Data
public class EmeReportContact implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private String personName;
    private String personJob;
    private String personTel;
    private String personCompany;
    private String remark;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
