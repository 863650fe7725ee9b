// Stand-in for cn.belrilia.modules.health.bx.model.BxZybVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bx.model;

import java.util.*;
import java.util.Date;
import lombok.Data;

/** 职业病患者 */
@Data
public class BxZybVo implements java.io.Serializable {
    private Long id;
    private String unifiedSocialCc;
    private Date diagnoseDate;
    private String name;
    private String diseaseName;
    private Integer type;
}
