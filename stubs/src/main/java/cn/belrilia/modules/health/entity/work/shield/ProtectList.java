// Stand-in for cn.belrilia.modules.health.entity.work.shield.ProtectList, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Date;
import lombok.Data;

/** 防护用品目录（type 为身体部位类别，apf 为呼吸防护的指定防护因数） */
@Data
public class ProtectList implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer type;
    private String ppeCode;
    private String name;
    private String func;
    private String description;
    private String standard;
    private Integer apf;
    private Long createBy;
    private Date createDate;
}
