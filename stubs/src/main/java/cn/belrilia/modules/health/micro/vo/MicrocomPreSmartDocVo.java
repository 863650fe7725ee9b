// Stand-in for cn.belrilia.modules.health.micro.vo.MicrocomPreSmartDocVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.vo;

import java.util.Date;
import lombok.Data;

/** 预智单文书 */
@Data
public class MicrocomPreSmartDocVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long planId;
    private Integer docType;
    private String docName;
    private Integer status;
    private String fileUrl;
    private Date createDate;
}
