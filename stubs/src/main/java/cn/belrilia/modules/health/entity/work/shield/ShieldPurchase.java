// Stand-in for cn.belrilia.modules.health.entity.work.shield.ShieldPurchase, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Date;
import lombok.Data;
import java.math.BigDecimal;
import java.util.List;
import org.springframework.format.annotation.DateTimeFormat;

/** 防护用品采购 */
@Data
public class ShieldPurchase implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String name;
    private Integer num;
    private Date purchaseDate;
    private String buyNo;
    private String buyName;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date buyDate;
    private Long manager;
    private String managerName;
    private String orgId;
    private BigDecimal buyCost;
    private Byte status;
    private String remark;
    private List<ShieldPurchaseFile> files1;
    private List<ShieldPurchaseFile> files2;
    private List<ShieldPurchaseFile> files3;
    private List<ShieldPurchaseDetail> details;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
    private String shieldName;
    private Integer purchaseNum;
    /** 已发放数 */
    private Integer sendNum;
}
