// Stand-in for cn.belrilia.modules.health.bx.model.BxZybDetailVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bx.model;

import java.util.*;
import lombok.Data;

/** 职业病患者详情 */
@Data
public class BxZybDetailVo implements java.io.Serializable {
    private Long id;
    private String unifiedSocialCc;
    private String name;
    private String diseaseName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date diagnoseDate;
    private String diagnoseOrg;
}
