// Stand-in for cn.belrilia.modules.health.bx.model.BxZybVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bx.model;

import java.util.Date;
import lombok.Data;
import java.util.*;

/** 职业病患者 */
@Data
public class BxZybVo implements java.io.Serializable {
    private Long id;
    private String unifiedSocialCc;
    private Date diagnoseDate;
    private String idcard;
    private Date minCreateDate;
    private String name;
    private String diseaseName;
    private Integer type;
}
