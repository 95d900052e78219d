/* Stand-in for the UC channel SDK's payment request, given to pay; see UCGameSdk. */
package cn.uc.gamesdk.open;

public class PaymentInfo {

    private String customInfo;
    private int serverId;
    private String roleId;
    private String roleName;
    private String grade;
    private String notifyUrl;
    private String transactionNumCP;
    private float amount;

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setTransactionNumCP(String transactionNumCP) {
        this.transactionNumCP = transactionNumCP;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
