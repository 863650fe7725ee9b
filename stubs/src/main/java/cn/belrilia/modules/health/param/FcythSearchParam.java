// Stand-in for cn.belrilia.modules.health.param.FcythSearchParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.param;

import java.util.Date;
import lombok.Data;
import java.util.*;

/** 职业病患者查询 */
@Data
public class FcythSearchParam implements java.io.Serializable {
    private String unifiedSocialCc;
    private Integer year;
    private Date startTime;
    private Date endTime;
    private Long cid;
    private Long id;
    private Integer pageNum;
    private Integer pageSize;
    private Long patientId;
    private String name;
    private Integer page;
    private Integer limit;
}
