// Stand-in for cn.belrilia.modules.health.enums.certificate.CertificateExpireDealEnum, absent outside code: how an expiring certificate was dealt with.
package cn.belrilia.modules.health.enums.certificate;

/** 证书到期处理方式 */
public enum CertificateExpireDealEnum {
    /** 已编辑（重新计算到期） */
    edit((byte) 0),
    /** 已忽略 */
    ignore((byte) 1);

    private final Byte value;

    CertificateExpireDealEnum(Byte value) {
        this.value = value;
    }

    public Byte getValue() {
        return value;
    }
}
